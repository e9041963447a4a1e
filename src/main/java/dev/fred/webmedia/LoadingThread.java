/*
 * Runs StartLoading.loadData on its own thread, away from the UI thread.
 */
package dev.fred.webmedia;

final class LoadingThread extends Thread {
    final StartLoading loading;

    LoadingThread(StartLoading startloading){
    loading = startloading;
  }


  public final void run(){
    loading.loadData();
  }

}
