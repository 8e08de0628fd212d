/**
 * Holds text with a style and an int fc; the one-argument constructor uses TextStyle.DEFAULT and
 * fc 20.
 */
public final class TextLabel
{
    public String text;
    TextStyle style;
    public int fc;

    public TextLabel(String text)
    {
        this.style = TextStyle.DEFAULT;
        this.text = text;
        fc = 20;
    }

    public TextLabel(String text, TextStyle style, int fc)
    {
        this.style = style;
        this.text = text;
        this.fc = fc;
    }
}
