/*
 * Adapts the product package's BaseInfoFragment to a raw Action1 that casts each emitted value to
 * String and passes it to renderTags.
 */
package unnamed;

import com.quanofen.main.fragment.product.BaseInfoFragment;

import rx.functions.Action1;

/** Lambda implementation: String -> void */
public final class BaseInfoRenderTagsAction implements Action1 {
    /**
     * Holds the fragment so each emitted string is routed to that same instance.
     */
    private final BaseInfoFragment fragment;

    private BaseInfoRenderTagsAction(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new action on every call; a null fragment is accepted here and only fails when the
     * first value is emitted.
     */
    public static Action1 create(BaseInfoFragment fragment) {
        return new BaseInfoRenderTagsAction(fragment);
    }

    /**
     * Private and never called here; callers outside this class only reach create.
     */
    private static Action1 createAlt(BaseInfoFragment fragment) {
        // Duplicate of create
        return new BaseInfoRenderTagsAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-String value throws ClassCastException; a null passes the cast and reaches
        // renderTags.
        fragment.renderTags((String) value);
    }
}
