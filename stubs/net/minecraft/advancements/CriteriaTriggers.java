// Stand-in for Minecraft's CriteriaTriggers, to build and run this mod here.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.FilledBucketTrigger;

public class CriteriaTriggers {
    public static final FilledBucketTrigger f_10576_ = new FilledBucketTrigger();
}
