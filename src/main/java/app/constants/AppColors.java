package app.constants;

/**
 * 项目名称: diary
 * 类描述:   字体与本子颜色
 */
public class AppColors {
    /**
     * The palette of the editor's text colour and of a new book's colour. Every entry must parse
     * with Color.parseColor. "#333333" is the editor's default text colour; the first entry is the
     * default book colour.
     */
    public static final String[] FONT_COLORS = {
            "#9ED9F7", "#333333", "#999999", "#F67D3A", "#FA670A",
            "#E95D05", "#FCB384", "#FFDA00", "#CC0000", "#007AFF"
    };
}
