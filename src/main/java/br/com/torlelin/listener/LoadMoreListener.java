/*
 * Declares a single no-argument callback, onLoadMore, that implementers supply.
 */
package br.com.torlelin.listener;

public interface LoadMoreListener {
    void onLoadMore();
}
