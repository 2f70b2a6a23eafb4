// Stand-in for Minecraft's ItemGroup (intermediary class_1761), named only as a key's type.
package net.minecraft;

public class class_1761 {
}
