/*
 * Shows a speech bubble above an Actor as a drawable Entity. create wraps the text to the bubble
 * width, adds the bubble to Entity.instances and makes it the owner's view. tick follows the owner
 * and removes the bubble when it expires or is replaced, and paint draws the frame, arrow and
 * text. Multi-line text goes through show, which keeps the split lines in the static current
 * bubble. Each message 8000 replaces that bubble with one for the next line, and after the last
 * line the owner's view is cleared.
 */
import javax.microedition.lcdui.Image;

public final class Bubble extends Entity implements MessageListener {
  /**
   * width is the text area in pixels, duration counts down once per tick, and offset starts at 7
   * and shrinks to 1, lifting the bubble 6 pixels as it appears.
   */
  private int width = 100, duration,
          offset;
  private String[] lines;
  private int anchorX, anchorY, anchorHeight;
  private Actor owner;
  /**
   * Always 0 or 1 after create; it picks the colours and the image pair.
   */
  private byte mode;
  private boolean loaded = false;
  /**
   * frame indexes parts, the split lines of a multi-line text; both are set only on bubbles of a
   * show sequence.
   */
  private int frame;
  private String[] parts;
  public DelayedMessage nextLine;
  /**
   * current is the bubble of the multi-line sequence in progress and is read by onMessage; both
   * image arrays are indexed by mode.
   */
  public static Bubble current; private static Image[] bubbleImages = new Image[2];
  private static Image[] arrowImages = new Image[2];
  private static boolean imagesLoaded;
  private static final int CORNER = 8;

  // Multi-line texts are shown one line at a time; the next line follows on message 8000.
  public static void show(String text,
                          int duration, Actor owner) {
    String[] parts;
    // A single line becomes a plain bubble of 1000 ticks and leaves current as it was.
    if ((parts = TextUtil.split(text,
            "\n", 0)).length == 1)
      create(parts[0],
              1000, owner);
    else {
      (current = create(parts[0],
              1000, owner)).frame = 0;
      current.parts = parts;
      // The message targets current, and onMessage advances through parts when it arrives.
      current.nextLine = new DelayedMessage(Game.instance, current, 8000, null);
    }
  }

  /**
   * Same as the three-argument show, but later lines are created in onMessage without a mode, so
   * they get mode 0.
   */
  public static void show(String text,
                          int duration, Actor owner, byte mode) {
    String[] parts;
    if ((parts = TextUtil.split(text,
            "\n", 0)).length == 1)
      create(parts[0],
              1000, owner, mode);
    else {
      (current = create(parts[0],
              1000, owner, mode)).frame = 0;
      current.parts = parts;
      current.nextLine = new DelayedMessage(Game.instance, current, 8000, null);
    }
  }

  public static Bubble create(String text,
                              int duration, Actor owner) {
    return create(text, duration, owner,
            (byte) 0);
  }

  public static Bubble create(String text,
                              int duration, Actor owner, byte mode) {
    Bubble bubble = new Bubble();
    bubble.mode = mode < 0 ? (byte) 0 : mode > 1 ? (byte) 1 : mode;
    // Texts under 10 characters get a 64-pixel bubble, but a screen size of 128 forces 128
    // whatever the length; wrapping keeps 10 pixels for padding.
    if (text.length() < 10) bubble.width = 64;
    if (Resources.screenSize == 128)
        bubble.width = 128;
    bubble.lines = BitmapFont.wrapFont.wrap(text, bubble.width - 10);
    bubble.duration = duration;
    bubble.owner = owner;
    bubble.anchorX = owner.anchorX;
    bubble.anchorY = owner.anchorY;
    // A new view makes any earlier bubble of this owner remove itself on its next tick.
    owner.view = bubble;
    bubble.offset = 7;
    Entity.instances.addElement(bubble);
    return bubble;
  }

  public final void tick() {
    if (owner != null) {
      anchorX = owner.anchorX;
      anchorY = owner.anchorY;
      anchorHeight = owner.anchorHeight + 10;
    }
    // A duration of 0 removes the bubble on the first tick, and a negative one never runs out, so
    // only the owner can end it.
    if (duration > 0)
      duration--;
    if (offset > 1)
      offset--;
    // Remove when the owner shows another bubble, dropped this one, or the time is up.
    if ((owner != null && owner.view != null
            && owner.view != this)
            || owner != null
            && owner.view == null
            || duration == 0) {
      Entity.drawOrder.removeElement(this);
      Entity.instances.removeElement(this);
    }
  }

  public final void paint(Painter g) {
    if (!imagesLoaded) {
      // The flag is set before loading, so the loads are tried only once; a null image falls back
      // to plain shapes below.
      imagesLoaded = true;
      bubbleImages[0] = Resources.loadImage("/hd/c.png");
      arrowImages[0] = Resources.loadImage("/hd/ar.png");
      bubbleImages[1] = Resources.loadImage("/hd/cB.png");
      arrowImages[1] = Resources.loadImage("/hd/ara.png");
    }
    int x = anchorX, y = anchorY;
    // The bottom edge is always y - anchorHeight - 12 + offset; with two lines, height is
    // (2+1)*12+1 = 37, and the box is centred on anchorX and 2 pixels wider than width.
    int posX = x - width / 2 - 1, posY = y - anchorHeight - 15 + offset
            - lines.length * 12 - 10, width = this.width + 2, height = (lines.length + 1) * 12 + 1;
    int mode = this.mode;
    if (mode < 0 || mode > 1) mode = 0;
    int fillColor = mode == 1 ? 0xFFF1CC : 0xFFFFFF, borderColor = mode == 1 ? 0xE43A00
            : 0x000001;
    Image bubbleImage = bubbleImages[mode];
    Image arrowImage = arrowImages[mode];
    // The arrow starts on the box's bottom border row.
    int ax = x, ay = posY + height - 1;
    // The image must hold four 8x8 tiles, so at least 8 wide and 32 high; otherwise rounded
    // rectangles and sprite 941 are drawn instead.
    if (bubbleImage != null
            && Painter.imageWidth(bubbleImage) >= CORNER
            && Painter.imageHeight(bubbleImage) >= CORNER * 4) {
      drawBubble(g, bubbleImage, posX,
              posY, width, height, fillColor, borderColor);
      if (arrowImage != null)
        g.drawImage(arrowImage, ax,
                ay, 17);
    } else {
      g.setColor(fillColor);
      g.fillRoundRect(posX,
              posY,
              width,
              height,
              12, 12);
      g.setColor(borderColor);
      g.drawRoundRect(posX,
              posY,
              width - 1,
              height - 1, 12, 12);
      Sprites.draw(g,
              941,
              ax - 3, ay, 0, 17);
    }
    // Line i sits at posY + 6 + i*12, so the lines are 12 pixels apart inside the box.
    for (int i = 0; i < lines.length; i++)
      BitmapFont.drawFont.drawString(g, lines[i], x,
          y - anchorHeight - 15 + offset + i * 12
                  - lines.length * 12 - 4, 2);
  }

  // The bubble image holds the four 8x8 corner tiles stacked vertically.
  private static void drawBubble(Painter g, Image img,
                        int posX, int posY, int width, int height, int fillColor, int borderColor) {
    // Below 16x16 the corner tiles would overlap, so a plain fill is drawn.
    if (width >= CORNER*2 && height >= CORNER*2) {
      // Tiles are top-left at row 0, top-right at 8, bottom-right at 16 and bottom-left at 24.
      g.drawRegion(img, 0, 0, CORNER, CORNER, 0, posX, posY, 0);
      g.drawRegion(img, 0, CORNER, CORNER, CORNER, 0, posX + width - CORNER, posY, 0);
      g.drawRegion(img, 0, CORNER*3, CORNER, CORNER, 0, posX, posY + height - CORNER, 0);
      g.drawRegion(img, 0, CORNER*2, CORNER, CORNER, 0, posX + width - CORNER, posY + height - CORNER, 0);
      g.setColor(fillColor);
      g.fillRect(posX
              + CORNER, posY, width - CORNER*2, CORNER);
      // CORNER - 1 rows leave the last row for the bottom border.
      g.fillRect(posX
              + CORNER, posY
              + height - CORNER, width - CORNER*2, CORNER - 1);
      g.fillRect(posX, posY
              + CORNER, width, height - CORNER*2);
      // The border lines come after the fills so they are not painted over, and each runs only
      // between the corners.
      g.setColor(borderColor);
      g.fillRect(posX
              + CORNER, posY, width - CORNER*2, 1);
      
      g.fillRect(posX
              + CORNER, posY
              + height - 1, width - CORNER*2, 1);
      g.fillRect(posX, posY
              + CORNER, 1,
              height - CORNER*2);
      g.fillRect(posX
              + width - 1, posY
              + CORNER, 1, height - CORNER*2);
    } else {
      g.setColor(fillColor);
      g.fillRect(posX,
              posY, width, height);
    }
  }

  public final void onMessage(int id, Object message) {
    if (id == 8000) {
      // This works on the static current, not on this.
      int nextFrame = current.frame + 1;
      if (nextFrame >= current.parts.length) {
        // Clearing the view makes the last bubble remove itself on its next tick.
        current.owner.view = null;
        current = null;
        return;
      }
      Bubble next;
      (next = create(current.parts[nextFrame],
              current.duration,
              current.owner))
              .frame = nextFrame;
      next.parts = current.parts;
      next.nextLine = current.nextLine;
      current = next;
    }
  }
}
