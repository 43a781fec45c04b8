/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault090 extends RuntimeException 
{

}
