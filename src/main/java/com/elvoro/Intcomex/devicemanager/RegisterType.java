/*
 * Value pair of a login type number and its display name. The static selected field holds the
 * chosen type, shared across screens.
 */
package com.elvoro.Intcomex.devicemanager;

public final class RegisterType {
   public static int selected = 0;
   private String name;
   private int type = 0;

   public RegisterType(int type, String name) {
      this.type = type;
      this.name = name;
   }

   public final int getType() {
      return this.type;
   }

   public final String getName() {
      return this.name;
   }
}
