// Stand-in for Curios' ISlotType, so the mod can build and run here.
package top.theillusivec4.curios.api.type;

public interface ISlotType {
    String getIdentifier();
}
