// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.model;

/** JSON envelope; see CommonEntity. */
public class CommonEntity3<T> extends CommonEntity<T> {
}
