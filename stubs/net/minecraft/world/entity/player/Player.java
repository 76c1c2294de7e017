// Stand-in for Minecraft's Player (in survival): inventory and hands, cooldowns and the messages
// shown to it (kept, so a caller can read them).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final List<Component> messages = new ArrayList<>();

    public Player(Level level) {
        super(level, 0.6F, 1.8F, 20.0F);
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.f_35974_.get(inventory.selected) : inventory.offhand.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    @Override
    public float m_20236_(Pose pose) {
        return pose == Pose.CROUCHING ? 1.27F : 1.62F;
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    public Inventory m_150109_() { return inventory; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public boolean m_7500_() { return false; }
    /**
     * Stats are dropped here; Minecraft's Player records them.
     */
    public void m_36246_(Stat<?> stat) { }
    public List<Component> getMessages() { return messages; }

    /** A melee hit with the main-hand item: the target takes the blow, then the item's hurtEnemy runs. */
    public void attack(Entity target) {
        // Always 1.0 damage, unlike Minecraft, which uses attack attributes and crits.
        if (target.m_6469_(m_269291_().m_269075_(this), 1.0F) && target instanceof LivingEntity living && !m_21205_().m_41619_()) {
            m_21205_().m_41720_().m_7579_(m_21205_(), living, this);
        }
    }

    /** One game tick of this player: the item in use, the inventory, then the cooldowns. */
    public void tick() {
        f_19797_++;
        updateUsingItem();
        inventory.tick();
        cooldowns.tick();
    }
}
