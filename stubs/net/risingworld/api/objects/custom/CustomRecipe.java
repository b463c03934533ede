// Stand-in of the game server's API (net.risingworld.api), not the real server: the recipe is kept as
// registered; its texts matter only to the crafting menu, which the stand-in has none of.
package net.risingworld.api.objects.custom;

import java.util.Arrays;

public class CustomRecipe
{
    public enum Type
    {
        CustomItem
    }

    private final String uuid;
    private final String[] stations;
    private String[] ingredients = {};

    public CustomRecipe(String uuid, Type type, int variant, String category, String[] stations)
    {
        this.uuid = uuid;
        this.stations = stations;
    }

    public void setIngredients(String... ingredients)
    {
        this.ingredients = ingredients;
    }

    public void setLocalizedDescriptions(String... descriptions)
    {
    }

    public void setTargetCount(int count)
    {
    }

    public void setPreviewSize(float size)
    {
    }

    public void setLocalizedNames(String... names)
    {
    }

    public void setLocalizedCategories(String... categories)
    {
    }

    /** Host side: for example "goldcoin from [1x goldingot] at [anvil]". */
    @Override
    public String toString()
    {
        return uuid + " from " + Arrays.toString(ingredients) + " at " + Arrays.toString(stations);
    }
}
