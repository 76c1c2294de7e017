// Stand-in for Create's CreateRegistrate: one per mod id; its blocks are registered when the host
// posts the registration event on the bus it was given.
package com.simibubi.create.foundation.data;

import java.util.ArrayList;
import java.util.List;

import com.tterrag.registrate.builders.BlockBuilder;
import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.nullness.NonNullFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegisterEvent;

public class CreateRegistrate {
    private final String modid;
    private final List<BlockEntry<?>> entries = new ArrayList<>();

    private CreateRegistrate(String modid) {
        this.modid = modid;
    }

    public static CreateRegistrate create(String modid) {
        return new CreateRegistrate(modid);
    }

    public <T extends Block> BlockBuilder<T, CreateRegistrate> block(String name, NonNullFunction<BlockBehaviour.Properties, T> factory) {
        return new BlockBuilder<>(() -> {
            BlockEntry<T> entry = new BlockEntry<>(new ResourceLocation(modid, name), () -> factory.apply(BlockBehaviour.Properties.of()));
            entries.add(entry);
            return entry;
        });
    }

    public CreateRegistrate registerEventListeners(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> entries.forEach(entry -> entry.register(event)));
        return this;
    }
}
