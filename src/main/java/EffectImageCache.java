/*
 * Caches effect images keyed by the decimal string of a short id. getEffect returns the entry,
 * creating an empty one if absent, and requests a download at most once per 10 seconds while the
 * loader is ready; meanwhile it tries a resolved local file, then a bundled PNG for non-negative
 * ids. loadEffect stores downloaded bytes as the image, or on empty data refreshes the timestamp
 * to postpone the next request.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class EffectImageCache
{
	public static int count = 0;
    
	public static Hashtable effects = new Hashtable();
	public static Hashtable spareEffects = new Hashtable();
	
	public static EffectImage getEffect(short id)
	{
		try
		{		
			EffectImage ec = (EffectImage)effects.get(String.valueOf(id));

			if (ec == null || ec.image == null)
			{
				if (ec == null)
				{
					ec = new EffectImage();
					effects.put(String.valueOf(id), ec);
				}


				//Schedule effect for download if one hasn't been requested in 10 seconds
				if (ec.image == null && (System.currentTimeMillis() / 1000L) - ec.timestamp > 10 && Loader.getState().isReady())
				{
					Downloader.getState().request(id);
					ec.timestamp = (int)(System.currentTimeMillis() / 1000L);
				}

				if (ec.image == null)
				{
					String filename = ResourceDownloader.resolvePath("effect " + id);
					ec.image = ImageLoader.loadImage(filename);
					if (ec.image == null && id >= 0)
						ec.image = Resources.loadImage("/eff_auto/" + id + ".png");
				}
			}

			return ec;
		}
		catch (Exception e) {}

		// Reached only when an exception was swallowed, so callers must handle null.
		return null;
	}
	
	public static void loadEffect(short id, byte[] data)
	{
		try
		{
			EffectImage ec = (EffectImage)effects.get(String.valueOf(id));

			if (ec == null)
			{
				ec = new EffectImage();
			}

			effects.put(String.valueOf(id), ec);

			if (data.length > 0)
			{
				ec.image = Image.createImage(data, 0, data.length);
			}
			else
			{
				ec.timestamp = (int)(System.currentTimeMillis() / 1000L);
			}
		}
		catch (Exception e) {}
	}
}
