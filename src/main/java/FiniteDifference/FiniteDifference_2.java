package FiniteDifference;

/**
 * Handed to algorithms by the loading program; nothing in this project calls it.
 */
public class FiniteDifference_2{
}
