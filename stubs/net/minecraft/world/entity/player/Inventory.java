// Stand-in for Minecraft's Inventory: 36 item slots, 4 armour slots (0 is the feet) and the off hand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public int selected;
    private final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack m_36052_(int slot) {
        return armor.get(slot);
    }

    /** Every stack held, armour and off hand included, gets its inventoryTick. */
    public void tick() {
        for (List<ItemStack> compartment : List.of(f_35974_, armor, offhand)) {
            for (int i = 0; i < compartment.size(); i++) {
                ItemStack stack = compartment.get(i);
                if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, player.m_9236_(), player, i, selected == i);
            }
        }
    }
}
