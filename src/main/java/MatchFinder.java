public final class MatchFinder
{
/**
	* Checks that the position lies inside the view area (allowing 30 extra units below)
	* and that the linked entity, if any, is not in state 8.
	* @return true if the position passes all checks
	*/
public final boolean isValid() {
	// Both view edges count as inside.
	if(x < Scene.viewX)
		return false;
	if(x > Scene.viewX + Scene.viewWidth) return false;
	if(y < Scene.viewY) return false;
	if(y > Scene.viewY + Scene.viewHeight + 30)
		return false;
	return linked == null || linked.state != 8;
	}

										public MatchFinder(final int x, final int y) {
	this.x = x;
	this.y = y;
	// Remember the last entity of type 202
	for(int i = 0; i < Scene.entities.size(); ++i) {
		final Entity entity;
		if((entity = (Entity) Scene.entities.elementAt(i)).type == 202) {
			// The field is static, so each new MatchFinder replaces it for all instances; with no
			// type-202 entity present, the previous value stays.
			linked = entity;
		}
	}
}

public int x;
public int y;
public int count = 0;
public byte flags = 0;
public int value;
public static Entity linked;
	}
