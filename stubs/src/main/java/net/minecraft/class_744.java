// Stand-in for Minecraft's Input (intermediary class_744): the client player's movement keys.
package net.minecraft;

public class class_744 {
    public float field_3907;      // movement sideways
    public float field_3905;      // movement forward
    public boolean field_3910;    // pressing forward
    public boolean field_3909;    // pressing back
    public boolean field_3908;    // pressing left
    public boolean field_3906;    // pressing right
    public boolean field_3904;    // jumping
    public boolean field_3903;    // sneaking
}
