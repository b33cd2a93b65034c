package net.lanrevio.unearthentweaks.compat.damageconditions;

import daripher.skilltree.skill.bonus.predicate.damage.DamageCondition;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.player.Player;

/**
 * Shared base for the spell-school conditions. Subclasses hold no state and only choose which tag
 * is checked and which damage type is created.
 */
public abstract class AbstractSpellDamageCondition implements DamageCondition {

	protected abstract TagKey<DamageType> tag();
	
	protected abstract ResourceKey<DamageType> damageType();
	


	public boolean met(DamageSource source) {
		// Use the tag method to check if the source is spell damage
		return source.m_269533_(tag());
	}

	/**
	 * A source made here passes met() only if the data pack lists damageType() in tag(), because
	 * nothing in this class links the two. The direct entity is null and the player is the cause.
	 */
	public DamageSource createDamageSource(Player player) {
		// Get the damage type registry
		Registry<DamageType> registry = player.m_9236_().m_9598_().m_175515_(Registries.f_268580_);

		// Fetch the DamageType and wrap it into a Holder.Reference
		Holder.Reference<DamageType> holder = registry.m_246971_(damageType());

		// Create the DamageSource with the Holder.Reference
		return new DamageSource(holder, null, player);
	}

	public boolean canCreateDamageSource() {
		return true;
	}

	/**
	 * Any two instances of the same subclass are equal because they hold no state. hashCode agrees
	 * through the shared serializer, which requires registration to be complete.
	 */
	@Override
	public boolean equals(Object o) {
		return this == o || (o != null && getClass() == o.getClass());
	}

	@Override
	public int hashCode() {
		return getSerializer().hashCode();
	}
}
