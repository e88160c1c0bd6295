/*
 * Re-exports long key values from KeySource under letter names; several names copy another
 * constant of this class instead, so they share its value rather than reading KeySource. Static
 * fields initialise in textual order and a forward reference by simple name is illegal, so each
 * alias must stay below the field it copies.
 */
package unnamed;

public abstract class KeyConstants {

  public static final long KEY_A = KeySource.KEY_A;
  public static final long KEY_B = KeySource.KEY_B;
  public static final long KEY_C = KeySource.KEY_C;
  public static final long KEY_D = KeySource.KEY_D;
  public static final long KEY_E = KeySource.KEY_E;
  public static final long KEY_F = KeySource.KEY_F;
  public static final long KEY_G = KeySource.KEY_G;
  public static final long KEY_H = KeySource.KEY_H;
  public static final long KEY_I = KeySource.KEY_I;
  public static final long KEY_J = KeySource.KEY_J;
  public static final long KEY_K = KeySource.KEY_K;
  /**
   * Lower-case aliases: KEY_L copies KEY_K, KEY_P copies KEY_O, KEY_R copies KEY_G and KEY_V
   * copies KEY_U.
   */
  public static final long KEY_L = KEY_K;
  public static final long KEY_M = KeySource.KEY_M;
  public static final long KEY_N = KeySource.KEY_N;
  public static final long KEY_O = KeySource.KEY_O;
  public static final long KEY_P = KEY_O;
  public static final long KEY_Q = KeySource.KEY_Q;
  public static final long KEY_R = KEY_G;
  public static final long KEY_S = KeySource.KEY_S;
  public static final long KEY_T = KeySource.KEY_T;
  public static final long KEY_U = KeySource.KEY_U;
  public static final long KEY_V = KEY_U;
  public static final long KEY_W = KeySource.KEY_W;
  public static final long KEY_X = KeySource.KEY_X;
  public static final long KEY_Y = KeySource.KEY_Y;
  public static final long KEY_Z = KeySource.KEY_Z;

  public static final long KEY_UPPER_A = KeySource.KEY_UPPER_A;
  /**
   * Upper-case aliases: KEY_UPPER_B copies KEY_UPPER_A, KEY_UPPER_C copies lower-case KEY_E,
   * KEY_UPPER_G copies KEY_UPPER_F and KEY_UPPER_T copies KEY_UPPER_S.
   */
  public static final long KEY_UPPER_B = KEY_UPPER_A;
  public static final long KEY_UPPER_C = KEY_E;
  public static final long KEY_UPPER_D = KeySource.KEY_UPPER_D;
  public static final long KEY_UPPER_E = KeySource.KEY_UPPER_E;
  public static final long KEY_UPPER_F = KeySource.KEY_UPPER_F;
  public static final long KEY_UPPER_G = KEY_UPPER_F;
  public static final long KEY_UPPER_H = KeySource.KEY_UPPER_H;
  public static final long KEY_UPPER_I = KEY_A;
  /**
   * Chained alias: KEY_UPPER_J copies KEY_UPPER_I, which copies KEY_A, so all three hold one value
   * and changing KEY_A changes both.
   */
  public static final long KEY_UPPER_J = KEY_UPPER_I;
  public static final long KEY_UPPER_K = KeySource.KEY_UPPER_K;
  public static final long KEY_UPPER_L = KeySource.KEY_UPPER_L;
  public static final long KEY_UPPER_M = KeySource.KEY_UPPER_M;
  public static final long KEY_UPPER_N = KeySource.KEY_UPPER_N;
  public static final long KEY_UPPER_O = KeySource.KEY_UPPER_O;
  public static final long KEY_UPPER_P = KeySource.KEY_UPPER_P;
  public static final long KEY_UPPER_Q = KeySource.KEY_UPPER_Q;
  public static final long KEY_UPPER_R = KeySource.KEY_UPPER_R;
  public static final long KEY_UPPER_S = KeySource.KEY_UPPER_S;
  public static final long KEY_UPPER_T = KEY_UPPER_S;
  public static final long KEY_UPPER_U = KeySource.KEY_UPPER_U;

}
