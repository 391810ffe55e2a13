/*
 * Draws the void echo with the vanilla player model, an armour layer and see-through render types.
 * On each frame, render looks up the skin and chooses the wide or slim arm model to match it. The
 * skin comes from the local player if they own the echo, then from any loaded player with the
 * owner's UUID. Failing both, it comes from the skin manager, using the echo's stored game
 * profile. getTextureLocation and getRenderType run that same lookup again, so all three agree on
 * one texture.
 */
package dev.velretix.lostsoulritual.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.velretix.lostsoulritual.echo.VoidEchoEntity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** Renders the echo as a player model, using its owner's skin when available. */
public class VoidEchoRenderer extends HumanoidMobRenderer<VoidEchoEntity, PlayerModel<VoidEchoEntity>> {

    /**
     * Both models are baked once; render swaps the shared model field between them.
     */
    private final PlayerModel<VoidEchoEntity> wideModel;
    private final PlayerModel<VoidEchoEntity> slimModel;

    public VoidEchoRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
        // getModel() returns the wide model passed to super, so no third copy is baked.
        this.wideModel = getModel();
        this.slimModel = new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER_SLIM), true);
        // Worn armour is drawn with the player inner and outer armour layers, over whichever body
        // model is active.
        addLayer(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)),
                context.getModelManager()));
    }

    @Override
    public ResourceLocation getTextureLocation(VoidEchoEntity entity) {
        return skin(entity).texture();
    }

    @Override
    public void render(VoidEchoEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        PlayerSkin skin = skin(entity);
        // The echo is slim if its own flag says so or if the resolved skin uses the slim model, so
        // either source can choose thin arms.
        boolean slim = entity.isSlimSkin() || skin.model() == PlayerSkin.Model.SLIM;
        // A single renderer draws every echo, so the model is set on each call before
        // super.render, which reads this.model.
        this.model = slim ? this.slimModel : this.wideModel;
        // The hat, jacket, sleeve and pants overlays are switched on for whichever model was
        // picked, so skin outer layers always draw.
        showSkinLayers(this.model);
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    protected @Nullable RenderType getRenderType(VoidEchoEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        ResourceLocation texture = getTextureLocation(entity);
        // An invisible echo the viewer can still see uses the translucent culled type.
        if (translucent) {
            return RenderType.itemEntityTranslucentCull(texture);
        }
        // A visible body also uses a translucent type, so alpha in the skin texture blends.
        if (bodyVisible) {
            return RenderType.entityTranslucent(texture);
        }
        // When the body is hidden, a glowing echo draws only as an outline; otherwise null skips
        // the body entirely.
        return glowing ? RenderType.outline(texture) : null;
    }

    private static void showSkinLayers(PlayerModel<VoidEchoEntity> model) {
        model.hat.visible = true;
        model.jacket.visible = true;
        model.leftSleeve.visible = true;
        model.rightSleeve.visible = true;
        model.leftPants.visible = true;
        model.rightPants.visible = true;
    }

    private static PlayerSkin skin(VoidEchoEntity entity) {
        Minecraft minecraft = Minecraft.getInstance();
        Optional<UUID> ownerId = entity.getOwnerId();
        // The viewer's own skin is read directly when the viewer owns the echo, with no search of
        // the level.
        if (minecraft.player != null && ownerId.filter(id -> id.equals(minecraft.player.getUUID())).isPresent()) {
            return minecraft.player.getSkin();
        }
        if (minecraft.level != null && ownerId.isPresent()) {
            // This is a linear scan of loaded players, matched by UUID against the stored owner.
            for (AbstractClientPlayer player : minecraft.level.players()) {
                if (player.getUUID().equals(ownerId.get())) {
                    return player.getSkin();
                }
            }
        }
        // This is reached when there is no owner id or the owner is not loaded; the skin then
        // comes from the echo's stored game profile.
        return minecraft.getSkinManager().getInsecureSkin(entity.getGameProfile());
    }
}
