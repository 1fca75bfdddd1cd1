package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Plain stand-in for Minecraft 26.1's ClientLevel: the level's entities, its tick, and a record of the
 * particles added whose type has a provider (the game drops the others).
 */
public class ClientLevel extends Level {
    public record AddedParticle(Identifier type, double x, double y, double z) {
    }

    private final List<Entity> entities = new ArrayList<>();
    public final List<AddedParticle> particles = new ArrayList<>();

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(int id) {
        entities.removeIf(e -> e.getId() == id);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double vx, double vy, double vz) {
        if (ParticleFactoryRegistry.getInstance().hasProvider(options.getType())) {
            particles.add(new AddedParticle(BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()), x, y, z));
        }
    }

    public void tick() {
        gameTime++;
        entities.forEach(Entity::tick);
    }
}
