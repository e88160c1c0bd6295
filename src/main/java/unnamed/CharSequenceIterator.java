/*
 * A java.text.CharacterIterator over the first endIndex characters of a CharSequence, starting at
 * index 0. Positions run from 0 to endIndex inclusive, and endIndex is the past-the-end position
 * where DONE is returned.
 */
package unnamed;

import java.text.CharacterIterator;

public final class CharSequenceIterator implements CharacterIterator
{

  public final CharSequence text;

  public final int endIndex;

  public int index;

  /**
   * Create a new CharacterIterator over the text.
   *
   * @param endIndex One past last element to iterate
   * @param text     Text to iterate over
   */
  public CharSequenceIterator(final int endIndex, final CharSequence text)
  {
    this.text = text;
    this.endIndex = endIndex;
    this.index = 0;
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (final CloneNotSupportedException e)
    {
      throw new InternalError();
    }
  }

  public char current()
  {
    return index == endIndex ? DONE : text.charAt(index);
  }

  public char first()
  {
    index = 0;
    return current();
  }

  public int getBeginIndex()
  {
    return 0;
  }

  public int getEndIndex()
  {
    return endIndex;
  }

  public int getIndex()
  {
    return index;
  }

  public char last()
  {
    // For an empty range the index is left at endIndex and DONE is returned.
    if (endIndex == 0)
    {
      index = endIndex;
      return DONE;
    }
    index = endIndex - 1;
    return text.charAt(index);
  }

  public char next()
  {
    index++;
    // The index is clamped at endIndex, so repeated calls keep returning DONE and never read past
    // the range.
    if (index >= endIndex)
    {
      index = endIndex;
      return DONE;
    }
    return text.charAt(index);
  }

  public char previous()
  {
    // At position 0 the index is not changed and DONE is returned.
    if (index <= 0)
    {
      return DONE;
    }
    --index;
    return text.charAt(index);
  }

  public char setIndex(final int position)
  {
    // Positions outside 0..endIndex are rejected; endIndex itself is accepted, and current then
    // returns DONE.
    if (position > endIndex || position < 0)
    {
      v12.h("invalid position");
      return 0;
    }
    else
    {
      index = position;
    }
    return current();
  }
}
