package unnamed;

public abstract class Defaults {
   public static final Config defaultConfig;

   static {
      DefaultConfig config = DefaultConfig.INSTANCE;
      // The instance is configured before it is published in the static field.
      ConfigSetup.configure$default(3, config);
      defaultConfig = config;
   }
}
