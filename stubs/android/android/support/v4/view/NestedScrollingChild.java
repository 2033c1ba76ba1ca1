package android.support.v4.view;

/**
 * Stand-in for the support library's NestedScrollingChild, which SmartRefreshLayout 2.1.0 was built against (AGP's Jetifier
 * would rewrite it to androidx): androidx's interface under the old name.
 */
public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
