// Stand-in for Minecraft's SoundEvents (the constants this mod plays).
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11677_ = new SoundEvent();
    public static final SoundEvent f_11705_ = new SoundEvent();
    public static final SoundEvent f_11781_ = new SoundEvent();
    public static final SoundEvent f_11842_ = new SoundEvent();
    public static final SoundEvent f_11874_ = new SoundEvent();
    public static final SoundEvent f_11913_ = new SoundEvent();
    public static final SoundEvent f_11939_ = new SoundEvent();
    public static final SoundEvent f_11941_ = new SoundEvent();
}
