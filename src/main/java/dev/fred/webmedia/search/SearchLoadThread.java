/*
 * Background thread that runs one page fetch through the result activity's loadResults.
 */
package dev.fred.webmedia.search;

final class SearchLoadThread extends Thread
{
    final SearchResult result;
    
    SearchLoadThread(SearchResult result)
    {
        super();
        this.result = result;
    }
    
    @Override
    public final void run()
    {
        result.loadResults();
    }
}
