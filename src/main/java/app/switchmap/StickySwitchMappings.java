package app.switchmap;

import io.ghyeok.stickyswitch.widget.StickySwitch;

// Maps each switch direction's ordinal to its case index for switch statements
public final class StickySwitchMappings {
   /**
    * Indexed by ordinal, where 0 means unmapped, LEFT maps to 1 and RIGHT to 2.
    */
   public static final int[] $EnumSwitchMapping$0 = new int[StickySwitch.Direction.values().length];

   static {
      $EnumSwitchMapping$0[StickySwitch.Direction.LEFT.ordinal()] = 1;
      $EnumSwitchMapping$0[StickySwitch.Direction.RIGHT.ordinal()] = 2;
   }
}
