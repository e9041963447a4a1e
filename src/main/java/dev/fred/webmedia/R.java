package dev.fred.webmedia;

public final class R {
}
