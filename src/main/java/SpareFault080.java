/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault080 extends RuntimeException 
{

}
