/*
 * Declares an empty class with no fields or methods.
 */
package net.mcreator.tachasdefenseturret.init;

public class ArmorAnimationFactory {
}
