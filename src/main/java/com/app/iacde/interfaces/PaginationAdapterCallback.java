/*
 * A single callback that asks its owner to retry loading a page.
 */
package com.app.iacde.interfaces;

public interface PaginationAdapterCallback {

    void retryPageLoad();

}
