package unnamed;

public final class CodecHolder {
   /**
    * One shared Base64 instance, created when this class is first loaded.
    */
   public static final Base64 codec = new Base64((byte)10);
}
