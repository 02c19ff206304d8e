package app.generator;

public final class StringIdentity extends l.r.b.h_2 implements l.r.a.l_2 {
   public static final StringIdentity INSTANCE;

   public StringIdentity(){
      super(1);
   }

   /**
    * Returns the given string unchanged.
    */
   @Override
   public Object b(Object o) {
      String it = (String) o;
      l.r.b.g_2.d(it, "it");
      return it;
   }

   static {
      StringIdentity identity = new StringIdentity();
      INSTANCE = identity;
   }
}
