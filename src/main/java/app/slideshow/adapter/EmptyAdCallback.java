package app.slideshow.adapter;

// Ignores the result of the ads initialization
public class EmptyAdCallback implements d.e.b.a.a.x.c_2 {
    /**
     * The adapter argument is not kept; the callback holds no state.
     */
    public EmptyAdCallback(final PublishedVideosAdapter adapter) {
    }

    @Override
    public void a(final d.e.b.a.a.x.b_2 status) {

    }
}
