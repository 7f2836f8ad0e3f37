package oracle.ifs.management.domain;

/*SYNTHETIC*/ class DomainController$1
{
}
