// Stand-in for Modern Industrialization's MachineRecipeType: the recipes of one machine type.
package aztech.modern_industrialization.machines.recipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeHolder;

public class MachineRecipeType {
    private final List<RecipeHolder<MachineRecipe>> recipes = new ArrayList<>();

    public MachineRecipeType(ResourceLocation id) {
    }

    /** Adds a recipe, as a data pack's recipe file does. */
    public void addRecipe(RecipeHolder<MachineRecipe> recipe) {
        recipes.add(recipe);
    }

    public Collection<RecipeHolder<MachineRecipe>> getRecipesWithCache(ServerLevel level) {
        return List.copyOf(recipes);
    }
}
