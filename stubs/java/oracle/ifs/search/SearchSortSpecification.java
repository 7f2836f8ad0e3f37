// Stand-in for the platform's SearchSortSpecification: the order of a search's results. ClientSearch
// only holds one; the stand-in Search returns results in the order of their ids.
package oracle.ifs.search;

public class SearchSortSpecification
{
}
