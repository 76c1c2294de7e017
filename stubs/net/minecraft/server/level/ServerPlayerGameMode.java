// Stand-in for Minecraft's ServerPlayerGameMode: what the server does with a player's right-click,
// right-click on a block and block break, with the Fabric callbacks and Forge hooks the game fires.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        InteractionResult callback = UseItemCallback.EVENT.invoker().interact(player, level, hand).getResult();
        if (callback != InteractionResult.PASS) return callback;
        // Minecraft first returns PASS for a spectator; this stub checks only for an empty stack
        // and a cooldown.
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level, player, hand);
        if (result.getObject() != stack) player.m_21008_(hand, result.getObject());
        return result.getResult();
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        InteractionResult callback = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (callback != InteractionResult.PASS) return callback;
        // Minecraft lets the clicked block's own use run before the item unless the player sneaks
        // with an item in hand; this stub goes straight to the item.
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
    }

    /**
     * A cancelled break event keeps the block; then the main-hand item may refuse the break
     * (canAttackBlock) or take it over (onBlockStartBreak).
     */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        ItemStack tool = player.m_21205_();
        if (!tool.m_41619_()) {
            if (!tool.m_41720_().m_6777_(state, level, pos, player)) return false;
            if (tool.m_41720_().onBlockStartBreak(tool, pos, player)) return false;
        }
        return level.m_46953_(pos, true, player);
    }
}
