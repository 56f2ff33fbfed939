// Stand-in for the lzy image picker's ImagePicker settings object, under the obfuscated name the
// callers use (not the real library). It only keeps the three switches the callers set before
// opening ImageGridActivity (most likely multi-select, crop, camera tile); the stand-in picker
// always returns one picture, never crops and shows no camera tile.
package e.f.a;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private boolean multiMode = true;
    private boolean crop = true;
    private boolean showCamera = true;

    private d_2() {
    }

    /** The shared instance. */
    public static d_2 t() {
        return INSTANCE;
    }

    public void a(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void b(boolean crop) {
        this.crop = crop;
    }

    public void d(boolean showCamera) {
        this.showCamera = showCamera;
    }
}
