/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault088 extends RuntimeException 
{

}
