// Stand-in for the load-more fork of ultra-ptr's PtrDefaultHandler2 (not served): 1.0.11 never calls onLoadMoreBegin.
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
