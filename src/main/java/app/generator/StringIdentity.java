/*
 * Identity function on non-null strings, shared through one stateless INSTANCE. A null argument
 * throws at the parameter check instead of being returned.
 */
package app.generator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StringIdentity extends Lambda<String> implements Function1<String, String> {
   public static final StringIdentity INSTANCE;

   public StringIdentity(){
      super(1);
   }

   @Override
   public String invoke(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it;
   }

   static {
      // Built once when the class loads.
      StringIdentity identity = new StringIdentity();
      INSTANCE = identity;
   }
}
