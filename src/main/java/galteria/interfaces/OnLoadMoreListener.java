package galteria.interfaces;

/** Asked for the next page when a paged list is scrolled near its end. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
