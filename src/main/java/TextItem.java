/**
 * Plain holder for four text strings and an integer index.
 */
public final class TextItem
{
    public String primaryText;
    public String secondaryText;
    public String tertiaryText;
    public String quaternaryText;
    public int index;
}
