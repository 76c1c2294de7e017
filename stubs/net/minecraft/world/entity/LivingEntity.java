// Stand-in for Minecraft's LivingEntity: health, two hands and the use of an item over ticks.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final float maxHealth;
    private float health;
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    public LivingEntity(Level level, float width, float height, float maxHealth) {
        super(level, width, height);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public float m_21233_() { return maxHealth; }
    public float getHealth() { return health; }

    @Override
    public boolean m_6084_() {
        return health > 0;
    }

    @Override
    public boolean m_6087_() {
        return m_6084_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        // Damage is taken in full, unlike Minecraft, which applies armour and invulnerability
        // ticks.
        health = Math.max(0, health - amount);
        return true;
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    /** Lets go of the item in use: the item's releaseUsing runs at once, then the use stops. */
    public void m_21253_() {
        if (isUsingItem()) useItem.m_41720_().m_5551_(useItem, level, this, useItemRemaining);
        useItem = ItemStack.EMPTY;
    }

    public boolean isUsingItem() {
        return !useItem.m_41619_();
    }

    /** One tick of the item in use: its onUseTick, then the count down; at zero the use ends. */
    protected void updateUsingItem() {
        if (!isUsingItem()) return;
        if (m_21120_(usedHand) != useItem) {
            useItem = ItemStack.EMPTY;
            return;
        }
        useItem.m_41720_().m_5929_(level, this, useItem, useItemRemaining);
        // Reaching zero only clears the use; Minecraft also calls finishUsingItem.
        if (isUsingItem() && --useItemRemaining == 0) useItem = ItemStack.EMPTY;
    }
}
