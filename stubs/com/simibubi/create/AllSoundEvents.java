// Stand-in for Create's AllSoundEvents (the one sound this mod plays); sounds are not played here.
package com.simibubi.create;

import net.minecraft.sounds.SoundEvent;

public class AllSoundEvents {
    public static final SoundEntry MECHANICAL_PRESS_ACTIVATION = new SoundEntry();

    public static class SoundEntry {
        private final SoundEvent event = new SoundEvent();

        public SoundEvent getMainEvent() {
            return event;
        }
    }
}
