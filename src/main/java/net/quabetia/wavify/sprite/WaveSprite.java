package net.quabetia.wavify.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A sprite whose frames are stacked vertically and played once over a decal's life. */
public record WaveSprite(TextureAtlasSprite sprite, int frames) {
    public record Uv(float u0, float u1, float v0, float v1) {
    }

    public Uv uvAt(int age, int life) {
        int frame = Math.min(this.frames - 1, Math.max(0, age * this.frames / life));
        float height = (this.sprite.getV1() - this.sprite.getV0()) / this.frames;
        float v0 = this.sprite.getV0() + frame * height;
        return new Uv(this.sprite.getU0(), this.sprite.getU1(), v0, v0 + height);
    }
}
