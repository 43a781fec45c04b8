/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault056  extends RuntimeException 
{

}
