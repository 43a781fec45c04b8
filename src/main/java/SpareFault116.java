/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault116 extends RuntimeException 
{

}
