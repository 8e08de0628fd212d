/*
 * Holds one unit's numeric stats, kind code and list of parts, and answers questions about it from
 * the state and percent of its attached task. copy and setFrame build independent units that share
 * the task and each part's item, so setFrame can change part values without touching the source.
 * timeText and spanText both format endTime, one as a calendar moment and one as a length of time.
 * The static helpers at the end map single characters and short codes, partly through CharCodec
 * and TextCodec.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class Unit
{
  public int     code;
  /**
   * Shared task whose state and percent drive the status predicates; most of them read it without
   * a null check.
   */
  public Task    box;
  /**
   * Holds Part objects; a null Vector is read as having no parts.
   */
  public Vector  parts;
  public int     rank;
  private int    phase;
  public int     width;
  public int     height;
  public long    endTime;
  public boolean locked;
  public int     speed;
  public int     frame;
  public int     damage;
  public int     health;
  public int     cost;
  private int    slot;
  public int     radius;
  public int     kind;
  public boolean active;
  public Link    link;
  public int     level;
  public Image   icon;
  public boolean hidden=false;
  public long    startTime=0;
  public long    lastTick=0;
  public boolean paused=false;
  public boolean selected=false;
  public int     count=0;
  public long    nextTick=0;
  public long    timeStamp;


  /**
   * Copies the task reference, the stats and each part as a new Part holding the same item; code,
   * link, level, icon and the fields after them keep their defaults.
   */
  public final Unit copy()
  {
    Unit unit=new Unit();
    unit.box=box;
    if(  parts!=null )
    {
      unit.parts=new Vector();
      for( int i=0;i<parts.size(); i++)
      {
        Part part=new Part();
        part.item=((Part)parts.elementAt(i)).item;
        part.value=((Part)parts.elementAt(i)).value;
        unit.parts.addElement(part);
      }
    }
    unit.rank=rank;
    unit.phase=phase;
    unit.width=width;
    unit.height=height;
    unit.endTime=endTime;
    unit.locked=locked;
    unit.speed=speed;
    unit.frame=frame;
    unit.damage=damage;
    unit.health=health;
    unit.cost=cost;
    unit.slot=slot;
    unit.radius=radius;
    unit.kind=kind;
    unit.active=active;
    return unit;
  }


  // Returns a copy moved to the given frame; part values shift by the frame
  // difference, weighted by the part's tick.
  public final Unit setFrame(int aFrame)
  {
    Unit unit=copy();
    // The result is marked locked even when the frame is unchanged.
    unit.locked=true;
    // Example: frame 2 moved to 5 gives a delta of 3, so a tick 6 part gains 45 and a tick 16 part
    // gains 9. A lower target frame gives a negative delta and lowers the values.
    int deltaBack=aFrame-unit.frame ;
    if( deltaBack==0 )
    {
      return unit;
    }
    unit.frame=aFrame;
    if( unit.parts!=null)
    {
      for( int i=0;i<unit.parts.size(); i++)
      {
        Part part=(Part)unit.parts.elementAt(i);
        int  tick=part.item.tick;
        // Ticks not named in any branch keep their value.
        if( tick==6||tick==7 )
        {
          part.value=part.value+15*(deltaBack);
        }else if( tick==8||tick==9||tick==19 )
        {
          part.value=part.value+10*(deltaBack);
        }else if( tick==10||tick==11||tick==12||tick==13||tick==14||tick==15||tick==17||tick==18||tick==20 )
        {
          part.value=part.value+5*(deltaBack);
        }else if( tick==21||tick==22||tick==23||tick==24||tick==25||tick==26 )
        {
          part.value=part.value+150*(deltaBack);
        }else if( tick==16)
        {
          part.value=part.value+3*(deltaBack);
        }
      }
    }
    return unit;
  }


  /**
   * True for task states 0 to 15; isBusy covers 29 to 33 and isDone covers only 34.
   */
  public final boolean isIdle()
  {
    if(box.state>=0 && box.state<=15)
    {
      return true;
    }
    return false;
  }


  public final boolean isBusy()
  {
    if(29<=box.state && box.state<=33)
    {
      return true;
    }
    return false;
  }


  public final boolean isDone()
  {
    if(box.state==34)
    {
      return true;
    }
    return false;
  }


  public final String timeText()
  {
    // Reads endTime as milliseconds since the epoch and shows it at fixed UTC+7. Minutes are not
    // zero-padded, so minute 5 prints as 5'.
    if(endTime<=0) return AppCanvas.NO_TIME;
    Calendar cal=Calendar.getInstance();
    cal.setTimeZone(TimeZone.getTimeZone("GMT+7"));
    cal.setTime(new Date(endTime));
    int hour=cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);
    int day=cal.get(Calendar.DAY_OF_MONTH);
    int month=cal.get(Calendar.MONTH)+1;
    int year=cal.get(Calendar.YEAR);

    return ""+day+"/"+month+"/"+year+" "+hour+"h"+min+"'";
  }

  public final String spanText()
  {
    if(endTime<=0) return AppCanvas.NO_TIME;
    // Here endTime is read as a length in milliseconds, and the largest unit that fits is shown,
    // rounded down. A month counts as 30 days. Example: 90,000,000 ms is 90,000 s, which is under
    // a week but at least 86,400 s, so it prints as 1 day.
    if(endTime/1000>=30*24*3600) return endTime/1000/(30*24*3600)+" "+AppCanvas.MONTH;
    if(endTime/1000>=7*24*3600) return endTime/1000/(7*24*3600)+" "+AppCanvas.WEEK;
    if(endTime/1000>=24*3600) return endTime/1000/(24*3600)+" "+AppCanvas.DAY;
    if(endTime/1000>=1*3600) return endTime/1000/(3600)+" "+AppCanvas.HOUR;
    if(endTime/1000>=1*60) return endTime/1000/(60)+" "+AppCanvas.MINUTE;

    // Lengths under one minute give an empty string.
    return "";
  }


  /**
   * Keeps the end time while the task is in a busy state.
   */
  public final void clearEnd()
  {
    if(  !isBusy())
    {
      endTime=0;
    }
  }


  public final boolean isFlying()
  {
    // Kinds 3, 4, 5 and 39 count as flying.
    if(this.kind==5 || kind==3||kind==4||kind==39)return true;

    return false;
  }


    public final boolean isSpecial()
    {
        if (isPassive()) {
            return true;
        }
        // Kind 34 is both passive and summon, so the passive check already covers it.
        if(isHeal()|| isShield()||isMarked()||isSummon()) {
            return true;
        }

        return false;
    }


    public final boolean isPassive()
    {
        if(kind==20 || kind==21 || kind==22 || kind==23 || kind==24 || kind==25 || kind==26 || kind==27 || kind==28 || kind==29 || kind==16 || kind==17 || kind==18 || kind==19 ||  kind==2 || kind==6 || kind==8||kind==34)
        {
            return true;
        }

        return false;
    }


    public final boolean isStrike()
    {
        if((kind==7||kind==9))
        {
            return true;
        }

        return false;
    }


    public final boolean isHeal()
    {
        if(kind==14)
        {
            return true;
        }
        return false;
    }


    public final boolean isShield()
    {
        if(kind==15)
        {
            return true;
        }

        return false;
    }

    public final boolean isMarked()
    {
        if(kind==32)
        {
            return true;
        }
        return false;
    }

    public final boolean isSummon()
    {
        if(kind==34)
        {
            return true;
        }
        return false;
    }


    /**
     * True when the frame matches the frame that phaseValue derives from the task percent.
     */
    public final boolean isReady()
    {
        if(phaseValue()==frame) return true;
        return false;
    }


    // Maps the task's percent to the frame it should show.
    public final int phaseValue()
    {
        // Percent 0, any negative value and anything from 60 up all fall through to 16. Example:
        // 45 gives 12.
        if(box.percent>=1&&box.percent<20)
        {
            return 4;
        }
        if(box.percent>=20&&box.percent<40)
        {
            return 8;
        }
        if(box.percent>=40&&box.percent<50)
        {
            return 12;
        }
        if( box.percent>=50&&box.percent<60)
        {
            return 14;
        }

        return 16;
    }


    public final boolean isLinked()
    {
        // The even states 0 to 8; isFirst takes the odd states 3 to 9 and isOnce takes state 1.
        if(box.state==0
           || box.state==2
           || box.state==4
           || box.state==6
           || box.state==8)
        {
            return true;
        }
        return false;
    }

    public final boolean isFirst()
    {
        if(box.state==3
           || box.state==5
           || box.state==7
           || box.state==9)
        {
            return true;
        }
        return false;
    }

    public final boolean isOnce()
    {
        if(box.state==1)
        {
            return true;
        }
        return false;
    }


  public final boolean hasSpecialPart()
  {
    if( parts!=null)
    {
      for( int i=0;i<parts.size(); i++)
      {
        // Tick 155 marks the special part.
        if( ((Part)parts.elementAt(i)).item.tick==155 ) return true;
      }
    }
    return false;
  }

  /**
   * Unlike the state predicates above, this returns false when no task is attached.
   */
  public final boolean isGroupA()
  {
    if( box!=null &&  TaskStates.isPrimary(box.state) )
    {
      return true;
    }

    return false;
  }

  public final boolean isGroupB()
  {
    if( box!=null &&  TaskStates.isSecondary(box.state) )
    {
      return true;
    }

    return false;
  }


  /**
   * Returns the value of the first non-null part whose item tick is 85, or -1 when no such part
   * exists.
   */
  public final int findValue()
  {
    if( parts!=null )
    {
      for( int i=0;i<parts.size(); i++)
      {
        Part p=(Part)parts.elementAt(i);
        if( p!=null && p.item.tick==85 )
        {
          return p.value;
        }
      }
    }
    return -1;
  }


  public final boolean hasTickAt(int i)
  {
    if( parts!=null )
    {
      for( int j=0;j<parts.size();j++)
      {
        Part p=(Part)parts.elementAt(j);
        if(p!=null && p.item.tick==i  )
        {
          return true;
        }
      }
    }
    return false;

  }

 /**
  * Counts the non-null parts whose item group equals i. Zero means no match or no parts.
  */
 public final int countGroup(int i)
 {
   int count=0;
   if( parts!=null )
   {
     for( int j=0;j<parts.size();j++)
     {
       Part p=(Part)parts.elementAt(j);
       if(p!=null && p.item.group==i  )
       {
         count++;
       }
     }
   }
   return count;

 }


 /**
  * Needs kn to hold at least three characters; only a match with kn[2] becomes '1'.
  */
 public static char mapChar(char ch,char[] kn ) {
        if(ch == kn[2] )
            return '1' ;
        else return ch ;
    }

 public static char mapCharAlt(char ch,char[] kn ) {
        return mapChar(ch, kn) ;
    }

 public static char mapCharOther(char ch,char[] kn ) {
        return CharCodec.translate(ch, kn) ;
    }


 /**
  * Maps "aa", "as" and "ad" to "0", "1" and "2". Null input and any other string give null.
  */
 public static String codeOf(String part ) {
        if(part ==null)
            return null ;
        if(part.equals("aa"))
            return "0" ;
        else
        if(part.equals("as"))
            return "1" ;
        else
        if(part.equals("ad"))
            return "2" ;
        else return null ;
    }


 public static String joinCodes(String xq, String kn) {
        return TextCodec.combine(xq, kn) ;
    }

}
