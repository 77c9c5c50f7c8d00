// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.view;

/** Marker for the view side of a presenter. */
public interface IBaseView {
}
