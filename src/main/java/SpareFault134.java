/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault134 extends RuntimeException 
{

}
